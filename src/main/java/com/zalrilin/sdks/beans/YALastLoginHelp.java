/*
 * An empty type passed to callPlatformFeedback; it carries no data.
 */
package com.zalrilin.sdks.beans;

public class YALastLoginHelp {
}
