/*
 * Supplies the privacy policy and user agreement texts as string properties. Each getter builds
 * its text again on every read by interpolating local date and contact values into a fixed
 * template, with paragraphs separated by newline characters.
 */
package com.zenvenor.fieldcam.ui.screens.settings

class SettingsLegalContent {

    /**
     * The string is not cached, so every read rebuilds it.
     */
    val privacyPolicy: String
        get() {
            // These locals are spliced into the header and closing lines of the template.
            val updated = "2024年1月1日"
            val effective = "2024年1月1日"
            val email = "support@mail.example"
            return "古灵相机隐私政策\n\n更新日期：$updated\n生效日期：$effective\n\n我们重视您的个人信息与隐私保护。本政策说明我们如何收集、使用、存储与保护您的信息。\n\n一、我们收集的信息\n1. 相机与相册权限：用于拍摄、预览及保存带水印的照片与视频。\n2. 位置信息（可选）：在您开启水印地点功能时，用于展示拍摄位置。\n3. 设备信息：用于保障服务稳定运行及问题排查。\n\n二、信息的使用\n我们仅在提供水印拍摄、编辑、保存及相关功能所必需的范围内使用上述信息，不会出售您的个人信息。\n\n三、信息的存储\n拍摄内容默认保存在您的设备本地；应用设置项保存在本机存储中。\n\n四、您的权限\n您可在系统设置中关闭相机、相册、定位等权限；您可随时卸载本应用以停止信息处理。\n\n五、未成年人保护\n若您为未成年人，请在监护人同意与指导下使用本应用。\n\n六、政策更新\n我们可能适时修订本政策，更新后将通过应用内提示等方式告知。\n\n七、联系我们\n如有疑问，请发送邮件至：$email"
        }

    val userAgreement: String
        get() {
            // One value fills both date fields of this agreement.
            val updated = "2024年1月1日"
            val email = "support@mail.example"
            return "古灵相机用户协议\n\n更新日期：$updated\n生效日期：$updated\n\n欢迎使用古灵相机。使用本应用前，请仔细阅读本协议。\n\n一、服务说明\n本应用提供水印拍摄、模板选择、图片编辑、工具箱等功能。部分功能需要您授予相机、存储、定位等系统权限。\n\n二、用户行为规范\n1. 您应合法使用本应用，不得利用本应用从事违法违规活动。\n2. 您对使用本应用制作、发布的内容承担全部责任。\n3. 不得对本应用进行反向工程、破解或干扰正常运行。\n\n三、知识产权\n本应用的界面、标识、模板样式等知识产权归开发者所有。未经授权不得擅自复制或商用。\n\n四、免责声明\n1. 因网络、设备、系统权限等原因导致的功能异常，我们将尽力修复，但不承担由此产生的间接损失。\n2. 水印中的时间、地点等信息仅供参考，请以实际业务场景核实为准。\n\n五、服务变更与终止\n我们可能根据运营需要调整功能，并提前通过合理方式通知用户。\n\n六、其他\n本协议未尽事宜，适用中华人民共和国相关法律法规。\n\n七、联系我们\n如有问题或建议，请发送邮件至：$email"
        }
}
