#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. copies src/main/java and the main-scope stand-ins (stubs/*/src but stubs/device) into
#     target/src-main, less the files that pom.xml's fieldcam.excluded list leaves out;
#  2. explodes the AARs that maven-dependency-plugin copied into target/aar-main and target/aar-test,
#     putting their classes into target/classes and target/test-classes;
#  3. runs Debian's aapt on src/main/res and the AARs' res to make R (one per package) and the
#     resource file that Robolectric loads (target/resources.ap_).
set -euo pipefail
FRAMEWORK=$1
EXCLUDED=${2:-}
T=target

rm -rf "$T/src-main" && mkdir -p "$T/src-main"
cp -r src/main/java/. "$T/src-main/"
for d in stubs/*/src; do
  [ -d "$d" ] || continue
  [ "$d" = stubs/device/src ] || cp -r "$d/." "$T/src-main/"
done
for pat in $EXCLUDED; do
  (cd "$T/src-main" && shopt -s globstar nullglob && rm -rf -- $pat)
done

explode() {  # $1: folder of AARs, $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" != "$T/aar-main" ] && [ -e "$T/aar-main/$(basename "$aar")" ] && continue
    local out="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$out" ]; then
      mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
      # aapt v1 rejects <id name="x"/>; the same declaration in its older form:
      find "$out/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} + 2>/dev/null || true
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null
      done
    fi
    echo "$out" >> "$T/aar/list.txt"
  done
}
rm -f "$T/aar/list.txt"; mkdir -p "$T/aar"
explode "$T/aar-main" "$T/classes"
explode "$T/aar-test" "$T/test-classes"

# android:lStar (API 31) is named by androidx.core but absent from Debian's API 29 framework.
EXTRA="$T/aapt-extra"
if [ ! -f "$EXTRA/extra.apk" ]; then
  mkdir -p "$EXTRA/res/values"
  cat > "$EXTRA/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
  cat > "$EXTRA/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$EXTRA/AndroidManifest.xml" -S "$EXTRA/res" -I "$FRAMEWORK" -F "$EXTRA/extra.apk" 2>/dev/null
fi

RES=(); PKGS=()
while read -r dir; do
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aar/list.txt"
EXTRA_PKGS=$(printf '%s\n' "${PKGS[@]}" com.hb.common com.hb.adcore | sort -u | paste -sd:)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -I "$FRAMEWORK" -I "$EXTRA/extra.apk" \
  --min-sdk-version 24 --target-sdk-version 35 --extra-packages "$EXTRA_PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 | grep -v 'entry index' || true
test -f "$T/resources.ap_"
