package belvetia.app.data.bean

import java.io.Serializable

/**
 * One entry of a dating list (DatingList.datingInfos); nothing reads its fields.
 */
class DatingInfo : Serializable
