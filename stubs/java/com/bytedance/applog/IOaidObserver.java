// Stand-in for the juliang attribution SDK's OAID callback (no registry serves it).
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
    }
}
