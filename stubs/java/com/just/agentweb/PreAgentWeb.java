// Stand-in for AgentWeb (com.just.agentweb) written for this app: the built page before its first load.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Loads [url] in the page. */
    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
