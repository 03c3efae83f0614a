/*
 * Carries no fields, so the instance itself is the signal.
 */
package com.ralmevio.koudai1.event;

public class RefreshFilterResourceEvent {  //重新刷新筛选条件

}
