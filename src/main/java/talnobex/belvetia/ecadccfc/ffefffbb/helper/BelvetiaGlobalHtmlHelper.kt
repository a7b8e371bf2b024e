/*
 * Caches the last BelvetiaHtmlInfoBean in memory and serves H5 links from it. Until updateHtmlInfo
 * runs, most getters return an empty string, the two properties return null, and getReportUrl
 * returns a fixed fallback link.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.helper

import belvetia.ecadccfc.ffefffbb.bean.BelvetiaHtmlInfoBean

/**
 * 缓存默认的H5链接信息
 */
object BelvetiaGlobalHtmlHelper {
    private var mHtmlInfo: BelvetiaHtmlInfoBean? = null
    /**
     * Replaces the whole bean; nothing here clears it back to null.
     */
    fun updateHtmlInfo(htmlInfo:BelvetiaHtmlInfoBean){
        mHtmlInfo = htmlInfo
    }


    //获取道具包链接
    val personalInfoUrl: String? @JvmName("personalInfoUrlOrNull") get() = mHtmlInfo?.protocolInfoPersonUrl

    /**
     * Without JvmName, this property's generated getter would clash on the JVM with
     * getInfoSharingUrl(); personalInfoUrl is renamed the same way.
     */
    val infoSharingUrl: String? @JvmName("infoSharingUrlOrNull") get() = mHtmlInfo?.protocolInfoShareUrl

    /**
     * Reads itemPackageUrl.
     */
    fun getVideoCardUrl():String{
        return mHtmlInfo?.itemPackageUrl ?:""
    }

    //获取活动弹窗链接
    fun getHtmlDialogUrl():String{
        return mHtmlInfo?.activityPopupWindowUrl ?:""
    }


    //获取小仙女补贴活动链接
    fun getGoddessSubsidyUrl():String{
        return mHtmlInfo?.goddessSubsidyUrl ?:""
    }

    //获取魅力财富等级链接；
    fun getMeiLiCaiFuLevel():String{
        return mHtmlInfo?.levelIndexUrl?:""
    }

    //获取ICP证书链接；
    fun getIcpLicensUrl():String{
        return mHtmlInfo?.icpLicensUrl?:""
    }

    //获取我的收入链接；
    fun getMyRewardUrl():String{
        return mHtmlInfo?.incomeUrl?:""
    }


    //获取优质小仙女链接；
    fun getQualityGoddessUrl():String{
        return mHtmlInfo?.superUserV2Url?:""
    }

    //获取邀请朋友链接
    fun getInviteUrl(userId:Long,sex:Int):String{
        // Checks the bean, not inviteUrl, and then appends the query. For example, userId 42 and
        // sex 1 give inviteUrl followed by ?userId=42&sex=1.
        return if (mHtmlInfo != null){
            "${mHtmlInfo?.inviteUrl}?userId=$userId&sex=$sex"
        }else{
            ""
        }
    }


    //获取充值记录链接
    fun getPayRecordUrl(userId:Long):String{
        return if (mHtmlInfo != null){
            "${mHtmlInfo?.payRecordUrl}?userId=$userId"
        }else{
            ""
        }
    }


    //获取家族用户协议链接；
    fun getFamilyUserUrl():String{
        return mHtmlInfo?.familyUserAgreementUrl?:""
    }


    //获取创建家族链接；
    fun getFamilyCreateUrl():String{
        return mHtmlInfo?.familyLeaderLetterUrl?:""
    }


    //获取小仙女衣柜链接；
    fun getUserDressUrl():String{
        return mHtmlInfo?.dressOfMyUrl?:""
    }


    //获取信息共享清单链接；
    fun getInfoSharingUrl():String{
        return mHtmlInfo?.protocolInfoShareUrl?:""
    }

    //获取个人信息收集清单链接；
    fun getPersonalInfoUrl():String{
        return mHtmlInfo?.protocolInfoPersonUrl?:""
    }

    //获取心愿墙链接；
    fun getWishWallUrl():String{
        return mHtmlInfo?.wishWallIndexWeb?:""
    }

    //获取投诉链接；
    fun getReportUrl(tagGoddessId: Long):String{
        // A set complaintsCenter is returned unchanged, without tagGoddessId; only the fallback
        // link carries the id.
        return mHtmlInfo?.complaintsCenter ?:"https://h5.test.example/h5/complaints-center/index.html?1=1&userId=$tagGoddessId"
    }


    //获取家族排行链接；
    fun getFamilyRankUrl():String{
        return mHtmlInfo?.familyRankURL?:""
    }
}
