/*
 * Holds the fields of one step of a task as a mutable data class. Every property has a default, so
 * an instance can be built with no arguments. Its only added behavior is a custom toString.
 */
package com.tv.reelrocket.incent.model

import java.util.ArrayList

/**
 * Defaults are stepType 1 and readyStart true. Every other number is zero, every string is empty,
 * and prcUrls is a new empty list for each instance.
 */
data class StepActionBean(
    var stepId: Int = 0,
    var taskId: Int = 0,
    val sortIndex: Int = 0,
    var points:Int = 0,
    var stepType: Int = 1,
    var stepStatus: Int = 0,
    val needPostback: Boolean = false,
    var openSystemWebView: Boolean = false,
    var trackLink: String = "",
    var stepName: String = "", // 任务名称
    var stepDesc: String = "", // 任务描述
    var tips: String = "", // 任务tips
    var readyStart: Boolean = true,
    var nextClickTime: String = "",
    var nextTime: Long = 0L,
    var packageName: String = "",
    var experienceDuration: Int = 0,//试玩体验时长
    var clickId: String = "",
    var useTime: Int = 0,
    var prcNum: Int = 0,
    var prcUrls: ArrayList<String> = arrayListOf(),
    var stepTemplateType: Int = 0

) {
    /**
     * Renders every constructor property as name=value in declaration order. prcUrls prints
     * through the list's own toString.
     */
    override fun toString(): String {
        return "StepActionBean(stepId=$stepId, taskId=$taskId, sortIndex=$sortIndex, points=$points, stepType=$stepType, stepStatus=$stepStatus, needPostback=$needPostback, openSystemWebView=$openSystemWebView, trackLink=$trackLink, stepName=$stepName, stepDesc=$stepDesc, tips=$tips, readyStart=$readyStart, nextClickTime=$nextClickTime, nextTime=$nextTime, packageName=$packageName, experienceDuration=$experienceDuration, clickId=$clickId, useTime=$useTime, prcNum=$prcNum, prcUrls=$prcUrls, stepTemplateType=$stepTemplateType)"
    }
}
