/*
 * Plain value holding a process's name, pid, importance and default-process flag.
 */
package app.session2

public data class ProcessDetails(
    public val processName: String,
    public val pid: Int,
    public val importance: Int,
    public val isDefaultProcess: Boolean,
)
