package com.tv.reelrocket.data.model

/** The answer of ellatia/task/finish: [code] 200 when the task reward was paid, [point] the coins paid. */
data class FinishTaskResult(val code: Int, val point: Int)
