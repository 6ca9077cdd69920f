package com.ixvivex.paymentt.data;

/**
 * A goods comment.
 */
public class Command {
}
