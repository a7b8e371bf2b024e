package belvetia.app.core.web.game

import java.io.File

object BelvetiaOfflineH5Utils {

    /** Drops "./" and "../" segments from the path. */
    fun normalizePath(file: File): File {
        val path = file.absolutePath
            .replace(Regex("[/\\\\]\\./"), File.separator)
            .replace(Regex("[/\\\\]\\.\\./"), File.separator)
        return File(path)
    }
}
