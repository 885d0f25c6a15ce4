package com.jh.nt;

/**
 * 调用方传入的广告视图容器
 */
public interface VGRWz {
}
