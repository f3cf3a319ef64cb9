/*
 * Supplies a fixed catalogue of seven scenario packs. Each pack pairs a distinct id with Chinese
 * title, subtitle and field-hint strings. Each pack also has its own template category, and no two
 * of the seven share one.
 */
package com.zenvenor.fieldcam.ui.screens

/**
 * Builds a new list on every call, so two calls return different list instances. They still
 * compare equal because the packs are data classes with the same values. List order is the
 * declaration order shown here.
 */
fun scenarioPacks(): List<WatermarkScenarioPack> =
    listOf(
        WatermarkScenarioPack(
            id = "minimal",
            title = "素简印记包",
            subtitle = "轻量日常 · 快速套印",
            fieldsHint = "时间、地点与坐标可自由组合",
            category = WatermarkTemplateCategory.GENERAL
        ),
        WatermarkScenarioPack(
            id = "travel",
            title = "行旅足迹包",
            subtitle = "外拍采风 · 地理留痕",
            fieldsHint = "含坐标、地点与验真标识",
            category = WatermarkTemplateCategory.ONSITE
        ),
        WatermarkScenarioPack(
            id = "trip_proof",
            title = "行程凭证包",
            subtitle = "外勤签到 · 到岗存证",
            fieldsHint = "打卡时间、地址与人员信息",
            category = WatermarkTemplateCategory.ATTENDANCE
        ),
        WatermarkScenarioPack(
            id = "duty_log",
            title = "值守台账包",
            subtitle = "勤务巡查 · 岗位记录",
            fieldsHint = "执勤时段、区域与工作内容",
            category = WatermarkTemplateCategory.OFFICE
        ),
        WatermarkScenarioPack(
            id = "build_archive",
            title = "营造档案包",
            subtitle = "工地巡检 · 项目归档",
            fieldsHint = "项目名称、坐标与验收信息",
            category = WatermarkTemplateCategory.ENGINEERING
        ),
        WatermarkScenarioPack(
            id = "clean_patrol",
            title = "洁净巡访包",
            subtitle = "保洁消毒 · 环境巡检",
            fieldsHint = "巡查区域、时间与备注",
            category = WatermarkTemplateCategory.SANITATION
        ),
        WatermarkScenarioPack(
            id = "festive_strip",
            title = "吉庆贴条包",
            subtitle = "节庆活动 · 横幅贴条",
            fieldsHint = "主题横幅、日期与祝福文案",
            category = WatermarkTemplateCategory.FESTIVAL
        )
    )
