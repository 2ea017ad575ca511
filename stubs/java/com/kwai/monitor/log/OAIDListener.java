// Stand-in for the kuaishou attribution SDK's OAID callback (no registry serves it).
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
