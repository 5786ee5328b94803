// Stand-in for Huawei's push agent kit, not served: the answer to HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
