package com.github.dalbetor.base.commonj.result;

/**
 * Why a result failed; see ResultHelper.fail.
 */
public interface FailReason {
}
