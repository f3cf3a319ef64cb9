/*
 * Holds the catalog of watermark templates, groups them into category tabs and applies a chosen
 * template to the camera view model. The UI turns a tab index into a category through the tab
 * order list and filters the full catalog by that category. Applying a template runs its
 * configuration, sets the overlay that matches its preview layout, records its ID and saves the
 * settings. A template ID stores the category's enum ordinal rather than its tab position, so
 * templateCategoryIndexForId converts it back to a tab index through the same tab order list.
 */
package com.zenvenor.fieldcam.ui.screens

import com.zenvenor.fieldcam.camera.CameraViewModel

/**
 * Steps run in a fixed order: the template's configure block first, then the overlay setters, then
 * the applied ID, and the save comes last so the saved settings hold all of these changes. The
 * label is headerLabel when set, otherwise the template name. It goes through
 * WatermarkDynamicCopy.expandPlaceholders once, here, so the overlay gets the expanded text rather
 * than the raw pattern (for example the header label that contains {year}).
 */
internal fun CameraViewModel.applyTemplateDefinition(def: WatermarkTemplateDef) {
    applyWatermarkTemplate(def.configure)
    val label = WatermarkDynamicCopy.expandPlaceholders(def.headerLabel ?: def.name)
    // Each branch clears whichever of the title overlay or header card it does not use, so an
    // overlay left by the previous template does not stay on screen. Layouts in the catalog that
    // reach the else branch are CLASSIC, STACK_TIME, SPLIT_TIME_WEATHER and DIAGONAL_STRIPES. That
    // branch clears both overlays and ignores the label, even for templates that define a
    // headerLabel, such as the SPLIT_TIME_WEATHER one in ENGINEERING.
    when (def.previewLayout) {
        WatermarkTemplatePreviewLayout.HEADER_CARD -> {
            clearWmOverlayTitle()
            setWmHeaderCardOverlay(label, def.theme)
        }
        WatermarkTemplatePreviewLayout.MINIMAL_TIME_LOC -> {
            clearWmHeaderCardOverlay()
            setWmOverlayTitle(label)
        }
        WatermarkTemplatePreviewLayout.FESTIVAL_BANNER -> {
            clearWmHeaderCardOverlay()
            setWmOverlayTitle(label)
            // Only this branch calls setWmFestivalTheme, after the title is set. The other
            // branches do not touch the festival theme.
            setWmFestivalTheme(def.theme)
        }
        else -> {
            clearWmOverlayTitle()
            clearWmHeaderCardOverlay()
        }
    }
    // The recorded value is the ordinal-based ID from templateId(). templateCategoryIndexForId can
    // later parse it to reopen the matching tab.
    setLastAppliedTemplateId(def.templateId())
    saveWatermarkSettings()
}

/**
 * A tab index is a position in this list, which need not equal the enum ordinal. Every index
 * conversion in this file goes through this list, so reordering it moves tabs without changing
 * saved template IDs. A category that is missing from this list has no tab, and its templates
 * cannot be reached through watermarkTemplatesForTab.
 */
private val watermarkTemplateTabOrder = listOf(
    WatermarkTemplateCategory.GENERAL,
    WatermarkTemplateCategory.ONSITE,
    WatermarkTemplateCategory.ATTENDANCE,
    WatermarkTemplateCategory.OFFICE,
    WatermarkTemplateCategory.ENGINEERING,
    WatermarkTemplateCategory.SANITATION,
    WatermarkTemplateCategory.FESTIVAL,
)

/**
 * Returns the same list instance each time, in tab order, so callers see the same ordering the
 * index helpers use.
 */
internal fun watermarkTemplateCategories(): List<WatermarkTemplateCategory> = watermarkTemplateTabOrder

/**
 * Clamps out-of-range indexes instead of throwing: with seven tabs, lastIndex is 6, so -1 maps to
 * GENERAL and 99 maps to FESTIVAL.
 */
internal fun categoryAtTabIndex(index: Int): WatermarkTemplateCategory {
    val i = index.coerceIn(0, watermarkTemplateTabOrder.lastIndex)
    return watermarkTemplateTabOrder[i]
}

/**
 * If the category is not in the tab order, indexOf returns -1 and coerceAtLeast(0) turns it into
 * 0, the first tab.
 */
internal fun tabIndexForCategory(category: WatermarkTemplateCategory): Int =
    watermarkTemplateTabOrder.indexOf(category).coerceAtLeast(0)

/**
 * Titles come out in tab order, so title i labels the tab whose category is categoryAtTabIndex(i).
 * Because the when must cover every enum entry, adding a category forces a title here, but the
 * category also has to be added to the tab order list before it gets a tab.
 */
internal fun watermarkTemplateTabTitles(): List<String> =
    watermarkTemplateTabOrder.map { category ->
        when (category) {
            WatermarkTemplateCategory.GENERAL -> "素简印记"
            WatermarkTemplateCategory.ONSITE -> "行旅足迹"
            WatermarkTemplateCategory.ATTENDANCE -> "行程凭证"
            WatermarkTemplateCategory.OFFICE -> "值守台账"
            WatermarkTemplateCategory.ENGINEERING -> "营造档案"
            WatermarkTemplateCategory.SANITATION -> "洁净巡访"
            WatermarkTemplateCategory.FESTIVAL -> "吉庆贴条"
        }
    }

/** 模板 ID：分类序号 + "_" + 模板名 */
internal fun WatermarkTemplateDef.templateId(): String = "${category.ordinal}_$name"

/**
 * Decodes the ordinal prefix and returns a tab index, or null for a null, empty or blank ID, a
 * non-numeric prefix, or an ordinal outside the enum's entries. Examples: "x_name" gives null, and
 * "42_name" gives null while the enum has fewer than 43 entries. If the ID has no underscore,
 * substringBefore returns the whole string, so an ID of "5" is read as ordinal 5.
 */
internal fun templateCategoryIndexForId(templateId: String?): Int? {
    if (templateId.isNullOrBlank()) return null
    val ord = templateId.substringBefore('_').toIntOrNull() ?: return null
    // The ordinal is looked up in enum declaration order and then mapped through
    // tabIndexForCategory. Reordering the enum entries would therefore send saved IDs to different
    // categories.
    val category = WatermarkTemplateCategory.entries.getOrNull(ord) ?: return null
    return tabIndexForCategory(category)
}

/**
 * The index is clamped by categoryAtTabIndex, so any Int yields one category's templates. They
 * keep their declaration order from allWatermarkTemplateDefinitions, which is the order shown in
 * the tab. Each call rebuilds and filters the whole catalog.
 */
internal fun watermarkTemplatesForTab(tabIndex: Int): List<WatermarkTemplateDef> {
    val category = categoryAtTabIndex(tabIndex)
    return allWatermarkTemplateDefinitions().filter { it.category == category }
}

/**
 * Builds a new list on every call, so there is no shared instance to mutate. Within a category,
 * the declaration order here is the display order. previewLayout chooses which overlay
 * applyTemplateDefinition sets, and headerLabel (or the name when it is absent) is used only by
 * the HEADER_CARD, MINIMAL_TIME_LOC and FESTIVAL_BANNER layouts. Entries that leave accentLine or
 * footerLine unset rely on the defaults of those parameters.
 */
internal fun allWatermarkTemplateDefinitions(): List<WatermarkTemplateDef> = listOf(
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ONSITE,
            name = "古灵基准",
            previewLayout = WatermarkTemplatePreviewLayout.CLASSIC,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "{datetime}",
            bodyLine = "",
            accentLine = "28.23°N, 112.88°E",
            footerLine = "长沙市岳麓区·行旅",
            configure = BaselineTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ONSITE,
            name = "足迹快照",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.BLUE_HEADER,
            primary = "{time_sec}",
            bodyLine = "{date_dash}",
            accentLine = "经度 113.342241",
            configure = FootprintSnapshotTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ONSITE,
            name = "经纬札记",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time_sec}",
            bodyLine = "{date_dash}",
            accentLine = "纬度 28.357355 · 海拔 58m",
            configure = LatLngNotesTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ONSITE,
            name = "验影凭证",
            previewLayout = WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER,
            theme = WatermarkTemplateThumbTheme.BLUE_HEADER,
            primary = "{time}",
            bodyLine = "{date} {weekday_short}",
            accentLine = "晴岚影像 · 验影凭证",
            footerLine = "上海市浦东新区",
            configure = PhotoProofTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ONSITE,
            name = "斜纹护图",
            previewLayout = WatermarkTemplatePreviewLayout.DIAGONAL_STRIPES,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "晴岚影像 · 斜纹护图",
            configure = DiagonalGuardTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ENGINEERING,
            name = "营造现场",
            previewLayout = WatermarkTemplatePreviewLayout.MINIMAL_TIME_LOC,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "{time}",
            bodyLine = "{date_slash} {weekday_full}",
            footerLine = "上海 · 营造现场",
            configure = ConstructionSiteTemplateConfig,
            headerLabel = "营造现场",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ENGINEERING,
            name = "项目卷宗",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "钢筋绑扎 · 3号楼",
            bodyLine = "{datetime}",
            accentLine = "浦东新区 · 张江工地 · 多云26°C · 海拔58m",
            configure = ProjectDossierTemplateConfig,
            headerLabel = "项目卷宗",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ENGINEERING,
            name = "验收封条",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.GREY_HEADER,
            primary = "验收合格",
            bodyLine = "{datetime}",
            accentLine = "验收人：李工 · 3号楼主体",
            configure = AcceptanceSealTemplateConfig,
            headerLabel = "验收封条",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ENGINEERING,
            name = "设备巡控",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.PURPLE_BODY,
            primary = "1号配电箱",
            bodyLine = "巡检人：张工",
            accentLine = "13:42 · 运行正常",
            configure = EquipmentPatrolTemplateConfig,
            headerLabel = "设备巡控",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ENGINEERING,
            name = "消控巡检",
            previewLayout = WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time}",
            bodyLine = "{date} {weekday_short}",
            accentLine = "巡检员：李老师",
            footerLine = "B2 消控#12",
            configure = FireInspectionTemplateConfig,
            headerLabel = "消控巡检",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ATTENDANCE,
            name = "行程签到",
            previewLayout = WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "行程签到·小张",
            footerLine = "上海",
            configure = TripCheckInTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ATTENDANCE,
            name = "外勤留证",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            footerLine = "客户现场 · 南山区",
            configure = FieldWorkProofTemplateConfig,
            headerLabel = "外勤留证",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ATTENDANCE,
            name = "自由打卡",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "自由打卡 · 北京市三里屯",
            footerLine = "经纬度 · 海拔",
            configure = FreeClockInTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ATTENDANCE,
            name = "通勤备案",
            previewLayout = WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER,
            theme = WatermarkTemplateThumbTheme.GREY_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            footerLine = "上海",
            configure = CommuteRecordTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.ATTENDANCE,
            name = "到岗凭证",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.PURPLE_BODY,
            primary = "{time}",
            bodyLine = "{date_slash}",
            footerLine = "上海",
            configure = ArrivalProofTemplateConfig,
            headerLabel = "到岗凭证",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "留痕原点",
            previewLayout = WatermarkTemplatePreviewLayout.CLASSIC,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "{datetime}",
            bodyLine = "",
            accentLine = "28.23°N, 112.88°E",
            footerLine = "长沙市岳麓区",
            configure = TraceOriginTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "叠印时刻",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.BLUE_HEADER,
            primary = "{time}",
            bodyLine = "{date} {weekday_full}",
            footerLine = "上海",
            configure = StackedTimeTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "逐秒札记",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time_sec}",
            bodyLine = "{date}",
            accentLine = "晴岚影像 · 上海",
            configure = SecondsNoteTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "罗盘坐标",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "28.23°N",
            bodyLine = "112.88°E",
            accentLine = "{datetime}",
            footerLine = "长沙市岳麓区",
            configure = CompassCoordinatesTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "晴雨随笔",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.GREY_HEADER,
            primary = "27°",
            bodyLine = "{date_slash} {weekday_short} 20:00",
            accentLine = "-20~30°C 西北风3级",
            configure = WeatherNoteTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.GENERAL,
            name = "光影参数",
            previewLayout = WatermarkTemplatePreviewLayout.STACK_TIME,
            theme = WatermarkTemplateThumbTheme.PURPLE_BODY,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "48mm f/1.78  1/59  ISO200",
            configure = CameraParamsTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.OFFICE,
            name = "台账复核",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "复核事项：台账条目",
            footerLine = "北京市三里屯",
            configure = LedgerReviewTemplateConfig,
            headerLabel = "台账复核",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.OFFICE,
            name = "园区巡更",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "巡更区域：3号楼",
            footerLine = "上海市浦东新区",
            configure = CampusPatrolTemplateConfig,
            headerLabel = "园区巡更",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.OFFICE,
            name = "会务留档",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.GREY_HEADER,
            primary = "{datetime}",
            bodyLine = "拍摄人：会务记录",
            accentLine = "议题：会务留档",
            configure = MeetingArchiveTemplateConfig,
            headerLabel = "会务留档",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.OFFICE,
            name = "岗位值守",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.DARK,
            primary = "15:34",
            bodyLine = "{date_slash} {weekday_full}",
            footerLine = "上海",
            configure = PostOnDutyTemplateConfig,
            headerLabel = "岗位值守",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.OFFICE,
            name = "执勤核验",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "15:34",
            bodyLine = "{date_slash} {weekday_full}",
            footerLine = "上海",
            configure = DutyVerificationTemplateConfig,
            headerLabel = "执勤核验",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.SANITATION,
            name = "环境巡检",
            previewLayout = WatermarkTemplatePreviewLayout.SPLIT_TIME_WEATHER,
            theme = WatermarkTemplateThumbTheme.BLUE_HEADER,
            primary = "08:30",
            bodyLine = "{date} {weekday_short}",
            accentLine = "备注：环境巡检完成",
            footerLine = "北京 · 中关村",
            configure = EnvironmentInspectionTemplateConfig,
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.SANITATION,
            name = "保养记录",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time}",
            bodyLine = "{date_dash}",
            footerLine = "上海市浦东新区",
            configure = MaintenanceRecordTemplateConfig,
            headerLabel = "保养记录",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.SANITATION,
            name = "消毒公示",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.RED_HEADER,
            primary = "{time}",
            bodyLine = "{date_slash} {weekday_full}",
            footerLine = "1号楼 公共区域",
            configure = DisinfectionNoticeTemplateConfig,
            headerLabel = "消毒公示",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.SANITATION,
            name = "保洁签到",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.PURPLE_BODY,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "保洁签到 · A · 拍摄人：王阿姨 · {datetime}",
            configure = CleaningCheckInTemplateConfig,
            headerLabel = "保洁签到",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.FESTIVAL,
            name = "开市纳吉",
            previewLayout = WatermarkTemplatePreviewLayout.FESTIVAL_BANNER,
            theme = WatermarkTemplateThumbTheme.ORANGE_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "正月初八 星期四 · 开市纳吉 财源广进",
            footerLine = "北京市三里屯",
            configure = BusinessOpeningTemplateConfig,
            headerLabel = "开市纳吉",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.FESTIVAL,
            name = "岁序精进",
            previewLayout = WatermarkTemplatePreviewLayout.FESTIVAL_BANNER,
            theme = WatermarkTemplateThumbTheme.GREY_HEADER,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "32°C",
            configure = YearlyProgressTemplateConfig,
            headerLabel = "岁序精进 {year}",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.FESTIVAL,
            name = "干劲贴条",
            previewLayout = WatermarkTemplatePreviewLayout.FESTIVAL_BANNER,
            theme = WatermarkTemplateThumbTheme.PURPLE_BODY,
            primary = "{time}",
            bodyLine = "{date}",
            accentLine = "晴岚影像 · 干劲贴条",
            footerLine = "当前位置",
            configure = MotivationBannerTemplateConfig,
            headerLabel = "干劲贴条 · 全力以赴",
        ),
        WatermarkTemplateDef(
            category = WatermarkTemplateCategory.FESTIVAL,
            name = "年节贺贴",
            previewLayout = WatermarkTemplatePreviewLayout.HEADER_CARD,
            theme = WatermarkTemplateThumbTheme.GREEN_HEADER,
            primary = "{zodiac}年大吉",
            bodyLine = "{date}",
            footerLine = "上海",
            configure = ZodiacYearGreetingTemplateConfig,
            headerLabel = "年节贺贴",
        ),
    )
