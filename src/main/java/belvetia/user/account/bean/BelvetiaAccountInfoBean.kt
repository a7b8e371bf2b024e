/*
 * Holds an account's id, token and profile fields, each starting as zero, an empty string or false
 * until assigned.
 */
package belvetia.user.account.bean

class BelvetiaAccountInfoBean {
    var userId = 0L
    var token = ""
    var userName = ""
    var userAvatar = ""
    var userAvatarReview= ""
    var userAvatarFrame = ""
    var signature = ""
    var city = ""
    var sexType = 0
    var age = 0
    var ossServerPath = "" //OSS图片服务器
    var isVip = false
}
