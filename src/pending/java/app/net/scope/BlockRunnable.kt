/*
 * Runs a block in a way chosen by kind: 0 calls it directly, 1 first reads StateLayout.n, 2 passes
 * it to P.b, and any other value passes it to P.a.
 */
package app.net.scope

import com.drake.statelayout.StateLayout
import com.inmobi.media.P

class BlockRunnable(val block: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        when(kind){
            0->{
                block()
            }
            1->{
                StateLayout.n
                block()
            }
            2->{
                P.b(block)
            }
            else->{
                P.a(block)
            }
        }
    }
}
