package ad.loader

import files.FileHelper
import source.SourceInfo
import stream.DataStream
import stream.StreamDefaults

/**
 * 持有数据流的可关闭包装器
 *
 * - value() 返回已缓存的数据流
 * - close() 后不可再取值，并安静地关闭数据流
 *
 * @param cached 已缓存的数据流（可能为 null）
 * @param initializer 保存的回调
 * @param info 通过 sourceInfo() 返回的信息
 */
internal class LazyCloseable(
    @JvmField var cached: DataStream?,
    @JvmField val initializer: () -> Any?,
    @JvmField val info: SourceInfo
) : HomeFragment() {

    @JvmField
    var closed = false  // 关闭标志

    override fun sourceInfo(): SourceInfo {
        return info
    }

    /**
     * The lock makes the closed check and the read atomic with close(). It throws
     * IllegalStateException after close, or NullPointerException when nothing is cached.
     */
    override fun value(): DataStream {
        synchronized(this) {
            check(!closed) { "closed" }
            cached?.let { return it }
            // 没有缓存的数据流时无法打开，抛出空指针异常
            StreamDefaults.SYSTEM
            throw NullPointerException()
        }
    }

    override fun close() {
        synchronized(this) {
            // The flag is set under the lock, so value() fails after close even though cached
            // still holds the stream.
            closed = true
            cached?.let {
                FileHelper.closeQuietly(it)
            }
        }
    }
}
