package com.zenvenor.fieldcam

import android.app.Activity

// Placeholder, so that the shell compiles until the settings issue brings the real legal page in
// (that issue deletes this file).
class LegalWebViewActivity : Activity()
