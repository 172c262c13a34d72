package abtest

/** Other spelling of [IntentExtras] (putExtras on an Intent). */
typealias IntentUtils = IntentExtras
