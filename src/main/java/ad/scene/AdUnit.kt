package ad.scene

/**
 * 广告版位
 *
 * 属性说明：
 * - name：名称
 * - priority：优先级
 * - id：广告位 ID
 * - rank：广告平台枚举，固定为 MAX
 * - channel：广告格式，由所属 AdScenes 写入
 * - scene：所属场景名称，由所属 AdScenes 写入
 *
 * @param name 名称
 * @param priority 优先级
 * @param id 广告位 ID
 */
class AdUnit(
    @JvmField val name: String,
    @JvmField val priority: Int,
    @JvmField val id: String
) {
    @JvmField
    val rank: AdMediation = AdMediation.MAX  // 广告平台枚举

    /**
     * This stays UNKONW until an AdScenes holding this unit is constructed.
     */
    @JvmField
    var channel: AdFormat = AdFormat.UNKONW  // 广告格式

    /**
     * This stays empty until an AdScenes holding this unit sets it.
     */
    @JvmField
    var scene: String = ""                   // 所属场景

    /**
     * channel and scene are excluded. AdScenes rewrites them after construction, so leaving them
     * out keeps hashCode stable for units already stored in hash collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdUnit) return false
        if (name != other.name) return false
        if (priority != other.priority) return false
        if (id != other.id) return false
        if (rank != other.rank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + priority
        result = 31 * result + id.hashCode()
        result = 31 * result + rank.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdUnit(id='$id', priority=$priority)"
    }
}
