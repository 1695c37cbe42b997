/*
 * Fixed URI strings on the orchard scheme; each carries the query Login=1.
 */
package com.telrador.garden.jump;

public interface JumpConstants {

    String PAGE_TASKLIST_LIST = "orchard://task_list?Login=1";

    String PAGE_USER_CENTER = "orchard://user_center?Login=1";

    String PAGE_WALLET_FORWARD = "orchard://wallet_forward?Login=1";
}
