package belvetia.dbaeefbp.bacffffe.bean

import com.google.gson.annotations.SerializedName

/**
 * Filled from the response keys a, b and c through the annotations, not the property names.
 */
data  class  BelvetiaOssConfigBean(
    @SerializedName("a")
    val sourceDomain: String,
    @SerializedName("b")
    val bucketName: String,
    @SerializedName("c")
    val ossEndPoint: String,
)
