/*
 * Empty public class with no fields, methods or behavior.
 */
package com.lge.lightingble;

public class BulbView {
}
