package com.example.hellojni;

/**
 * Stand-in for the NDK sample class HelloJni (outside code). PlayPanel builds one on the GL thread and
 * never uses it, so this is a plain class: no Activity, no native library.
 */
public class HelloJni {
}
