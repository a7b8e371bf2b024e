/*
 * Loads the avatar image circle-cropped through Glide, then chooses one of three frame modes from
 * the frame string: no frame, an animated SVGA frame decoded from a URL, or a static image frame
 * loaded by Glide. Every call to setAvatar hides the online dot again and resets both frame views,
 * so updateOnlineState has to be called after setAvatar for the dot to stay visible.
 */
package belvetia.badabcfd.dbbfecad.widget.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonAvatarDressViewBinding
import java.net.URL

/**
 * A round avatar with its dress-up frame: a plain image frame, or an animated .svga one.
 */
class CommonAvatarDressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the binding's views become children of this
     * ConstraintLayout itself.
     */
    private val binding = LljytcblCommonAvatarDressViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Takes its arguments in a different order from the other overload and turns a null sex into 0
     * before delegating to it.
     */
    fun setAvatar(path: String?, frame: String?, sex: Int?) = setAvatar(path, sex ?: 0, frame)

    /** Shows or hides the online dot. */
    fun updateOnlineState(isOnline: Boolean) {
        binding.ivOnline.visibility = if (isOnline) View.VISIBLE else View.GONE
    }

    /**
     * sex picks nothing here beyond the default look; an empty frame hides the frame.
     */
    fun setAvatar(path: String?, sex: Int, frame: String?) {
        Glide.with(binding.ivAvatar).load(path).circleCrop().into(binding.ivAvatar)
        binding.ivOnline.visibility = View.GONE
        when {
            frame.isNullOrBlank() -> {
                binding.ivAvatarFrame.visibility = View.GONE
                binding.svgaAvatarFrame.visibility = View.GONE
            }
            // Only an exact, case-sensitive ".svga" suffix picks the animated frame, so a name
            // ending in ".SVGA" goes to the image branch.
            frame.endsWith(".svga") -> {
                binding.ivAvatarFrame.visibility = View.GONE
                binding.svgaAvatarFrame.visibility = View.VISIBLE
                try {
                    // URL(frame) throws MalformedURLException for a string with no known protocol,
                    // such as a bare file name; the catch below then hides the SVGA view.
                    SVGAParser.shareParser().decodeFromURL(URL(frame), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            binding.svgaAvatarFrame.setVideoItem(videoItem)
                            binding.svgaAvatarFrame.startAnimation()
                        }

                        // A decode failure hides only the SVGA view; the avatar image stays as
                        // loaded.
                        override fun onError() {
                            binding.svgaAvatarFrame.visibility = View.GONE
                        }
                    })
                } catch (e: java.net.MalformedURLException) {
                    binding.svgaAvatarFrame.visibility = View.GONE
                }
            }
            else -> {
                binding.svgaAvatarFrame.visibility = View.GONE
                binding.ivAvatarFrame.visibility = View.VISIBLE
                Glide.with(binding.ivAvatarFrame).load(frame).into(binding.ivAvatarFrame)
            }
        }
    }
}
