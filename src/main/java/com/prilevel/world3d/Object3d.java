/*
 * Declares an empty class with no fields or methods.
 */
package com.prilevel.world3d;

public class Object3d {
}
