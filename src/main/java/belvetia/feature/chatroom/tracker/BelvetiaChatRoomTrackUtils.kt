/*
 * Each method builds a fresh JSONObject, puts the reason into it and passes it with its event name
 * to the helper's track call, so calls share no state and can be made in any order. The eight
 * methods differ only in the event name and in which failed action they report.
 */
package belvetia.feature.chatroom.tracker

import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import org.json.JSONObject

/**
 * Reports failed voice-room actions to BelvetiaShenCeTrackHelper. Every method sends one fixed
 * event name with a single property, "_fail_reason", holding the caller's text unchanged.
 */
object BelvetiaChatRoomTrackUtils {

  /********************* voice_room_start **********************/
  fun trackCreateRoomFailedEvent(reason: String) {
    // reason is a non-null String, so the key is always present; an empty reason is sent as an
    // empty value, not dropped.
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_start",
      params
    )
  }

  /********************* voice_room_end **********************/
  fun trackCloseRoomFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_end",
      params
    )
  }

  /********************* voice_room_entre **********************/
  fun trackEnterRoomFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    // The event string is passed exactly as written; it is the only thing that separates an enter
    // failure from the other seven failures in the report.
    BelvetiaShenCeTrackHelper.track(
      "voice_room_entre",
      params
    )
  }

  /********************* voice_room_quit **********************/
  fun trackExitRoomFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_quit",
      params
    )
  }

  /********************* voice_room_on_mic **********************/
  fun trackUpMicFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_on_mic",
      params
    )
  }

  /********************* voice_room_down_mic **********************/
  fun trackDownMicFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_down_mic",
      params
    )
  }

  /********************* voice_room_talk **********************/
  fun trackSendMsgFailedEvent(reason: String) {
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_talk",
      params
    )
  }


  /********************* voice_room_gift **********************/
  fun trackSendGiftFailedEvent(reason: String) {
    // Like the others, this method ignores whatever track returns, so the caller gets no sign of
    // whether the report was sent.
    val params = JSONObject().apply {
      put("_fail_reason", reason)
    }
    BelvetiaShenCeTrackHelper.track(
      "voice_room_gift",
      params
    )
  }
}
