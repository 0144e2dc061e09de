/*
 * Declares an empty public class with no fields or methods.
 */
package com.qh.xinwuji.module.shopping;

public class ShoppingFragment1  {
}
