/*
 * Receives the tapped row's position and the dialog's own list, which the listener edits.
 */
package com.meltavio.sdk.v3.login.select;

import java.util.List;

/**
 * 已保存账号列表中点击删除时回调：被删的位置和列表本身
 */
public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int position, List<SelectPhone> data);
}
