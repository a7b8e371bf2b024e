package talnobex.belvetia.chat.app.utils

/**
 * Permission step handed to the picture picker (setPermissionsInterceptListener). The picker
 * goes through the system content picker, which needs no runtime permission, so it asks for none.
 */
class BelvetiaPicturePermissionListener
