/*
 * Built lazily on first access, and private at top level, so it is visible only inside this file.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.baaecfeb.ecafbacu.repository.ConversationRepository

/**
 * 会话数据仓库
 */
private val _conversationRepository: ConversationRepository by lazy {
    ConversationRepository()
}
