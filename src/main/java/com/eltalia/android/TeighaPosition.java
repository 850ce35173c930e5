package com.eltalia.android;

/**
 * A position in the open drawing, as the engine lists the inserted blocks in
 * TeighaDwgJni.getInsertPos.
 */
public class TeighaPosition {
}
