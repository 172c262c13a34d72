package session

/**
 * 会话详情数据类
 *
 * @property sessionId 会话唯一标识符
 */
data class SessionDetails(val sessionId: String)
