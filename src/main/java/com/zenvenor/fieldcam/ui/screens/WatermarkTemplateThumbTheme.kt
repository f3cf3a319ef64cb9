package com.zenvenor.fieldcam.ui.screens

/** Colour theme of a template's header card or festival banner; stored by ordinal, keep this order. */
enum class WatermarkTemplateThumbTheme { BLUE_HEADER, GREEN_HEADER, ORANGE_HEADER, RED_HEADER, GREY_HEADER, DARK, PURPLE_BODY }
