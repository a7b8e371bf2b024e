/*
 * Captures the generic type List<IMConversation> so Gson can deserialize such lists.
 */
package com.tencent.imsdk.conversation

import com.google.gson.reflect.TypeToken

class ConversationListTypeToken : TypeToken<List<IMConversation>>()
