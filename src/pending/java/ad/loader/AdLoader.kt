/*
 * Caps concurrent loads with a shared semaphore and runs the blocking load step interruptibly
 * while it holds a permit.
 */
package ad.loader

import app.view.attach.AttachSource
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import load.LoadBlock

/**
 * 加载核心类
 *
 * 在信号量许可内，以可中断的阻塞块执行加载并返回结果
 *
 * @see AdLoadable 接口定义
 */
internal class AdLoader(
    @JvmField val parent: HomeFragment,
    @JvmField val source: AttachSource,
    @JvmField val clickBack: Semaphore,  // 信号量，限制同时进行的加载数
    @JvmField val owner: LoadCallback
) : AdLoadable {

    /**
     * 实现 AdLoadable 接口
     *
     * @return DrawableResult
     */
    override suspend fun load(): DrawableResult? = clickBack.withPermit {
        // Cancellation interrupts the blocked thread. withPermit releases the permit on every
        // exit, and a non-null result of another type fails the cast.
        runInterruptible(block = LoadBlock(this, 2)) as DrawableResult?
    }
}
