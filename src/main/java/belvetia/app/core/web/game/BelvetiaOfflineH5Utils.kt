package belvetia.app.core.web.game

import java.io.File

object BelvetiaOfflineH5Utils {

    /** Drops "./" segments and resolves "../" segments against the preceding name. */
    fun normalizePath(file: File): File {
        val path = file.absolutePath
            .replace(Regex("[/\\\\]\\./"), File.separator)
            .let { File(it).normalize().path }
        return File(path)
    }
}
