package com.dorrodor.chudian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
