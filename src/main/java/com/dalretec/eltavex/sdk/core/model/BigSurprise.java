package com.dalretec.eltavex.sdk.core.model;

import java.io.Serializable;

/**
 * 描述: 开门惊喜（奖励）.
 */
public class BigSurprise implements Serializable {
}
