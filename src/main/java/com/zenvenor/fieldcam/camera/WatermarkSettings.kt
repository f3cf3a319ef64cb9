/*
 * Holds every watermark option as one immutable value: on/off flags for each overlay element, the
 * display text those elements use, a font scale, and enum and template choices stored as plain
 * integers and strings. As a data class, it is changed by calling copy() with the altered fields,
 * and two instances are equal only when every field matches. Each enable flag and its paired text
 * field are separate, so clearing a flag leaves that text unchanged.
 */
package com.zenvenor.fieldcam.camera

/**
 * Ordinal fields hold enum positions, so reordering WmStackPrimary or WmStackDateStyle changes
 * which constant a stored number maps to. The -1 defaults for the header-card and festival themes
 * lie below every ordinal, because ordinals start at 0.
 */
data class WatermarkSettings(
    val customName: String = "",
    val customCompany: String = "",
    val antiCounterfeitEnabled: Boolean = false,
    val antiCounterfeitCode: String = "",
    val watermarkBadgeEnabled: Boolean = true,
    /** 全局显隐 */
    val wmShowTime: Boolean = true,
    val wmShowLocation: Boolean = true,
    val wmShowCoordinates: Boolean = true,
    val wmShowVerificationBanner: Boolean = true,
    val wmBrandLogoEnabled: Boolean = false,
    val wmPersonalCardEnabled: Boolean = false,
    val wmCustomTextEnabled: Boolean = true,
    val wmWeatherEnabled: Boolean = false,
    val wmAltitudeEnabled: Boolean = false,
    val wmAzimuthEnabled: Boolean = false,
    val wmSpeedEnabled: Boolean = false,
    val wmMapEnabled: Boolean = false,
    val wmSerialEnabled: Boolean = false,
    val wmPhotoCountEnabled: Boolean = false,
    val wmDecibelEnabled: Boolean = false,
    val wmPhotographerEnabled: Boolean = false,
    val wmWeatherText: String = "多云 32°C",
    val wmAltitudeText: String = "--米",
    val wmAzimuthText: String = "东南174°",
    val wmSpeedText: String = "0公里/小时",
    val wmSerialText: String = "100-000-0000",
    val wmPhotoCountText: String = "1",
    val wmDecibelText: String = "40 (正常音量)",
    val wmPhotographerText: String = "",
    /** 品牌页脚补充文案 */
    val wmFooterBrandCustomText: String = "",
    /** 整体字号缩放 */
    val wmFontScale: Float = 1f,
    val wmBrandLogoText: String = "",
    val wmPersonalCardText: String = "",
    val wmMapHintText: String = "当前位置附近",
    /** 模板下拉索引 */
    val selectedStyleIndex: Int = 0,
    /** 标题卡标题 */
    val wmHeaderCardTitle: String = "",
    /** 标题卡主题色 ordinal */
    val wmHeaderCardThemeOrdinal: Int = -1,
    /** 正文强调 */
    val wmHeaderCardBodyAccent: Boolean = false,
    /** 时间行显示秒 */
    val wmTimeShowSeconds: Boolean = false,
    /** 时间/日期叠行 */
    val wmStackPrimaryOrdinal: Int = WmStackPrimary.TIME.ordinal,
    val wmStackDateStyleOrdinal: Int = WmStackDateStyle.SHORT.ordinal,
    /** 气象详细文案 */
    val wmWeatherDetailText: String = "",
    /** 相机参数随实时状态 */
    val wmCameraParamsAuto: Boolean = false,
    /** 叠加标题 */
    val wmOverlayTitle: String = "",
    /** 节日主题 ordinal */
    val wmFestivalThemeOrdinal: Int = -1,
    /** 上次套用的模板 id */
    val lastAppliedTemplateId: String = "",
)
