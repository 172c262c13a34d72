/*
 * Groups ad units under one scene name and format, stamping both onto each unit at construction.
 * Equality and hashing use name, channel, count and units, and leave the mutable initialized flag
 * out.
 */
package ad.scene

/**
 * 广告场景
 *
 * 包含多个广告版位；初始化时将广告格式和场景名称写入每个版位
 *
 * @param name 广告场景名称
 * @param channel 广告格式
 * @param count 数量
 * @param units 广告版位列表
 *
 * @see AdUnit 单个版位
 */
internal class AdScenes(
    @JvmField val name: String,                   // 场景名称
    @JvmField val channel: AdFormat,              // 广告格式
    @JvmField val count: Int,
    @JvmField val units: ArrayList<AdUnit>        // 版位列表
) {
    @JvmField
    var initialized: Boolean = false    // 初始化标志

    /**
     * This mutates the shared AdUnit objects, so a unit placed in two scenes keeps the values of
     * the scene built last.
     */
    init {
        units.forEach {
            it.channel = channel
            it.scene = name
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdScenes) return false
        if (name != other.name) return false
        if (channel != other.channel) return false
        if (count != other.count) return false
        // The lists compare element by element through AdUnit.equals, which ignores channel and
        // scene.
        if (units != other.units) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + count
        result = 31 * result + units.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdScenes(name='${name}')"
    }
}
