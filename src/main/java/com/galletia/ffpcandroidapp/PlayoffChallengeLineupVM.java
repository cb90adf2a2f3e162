/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.galletia.ffpcandroidapp;

public class PlayoffChallengeLineupVM {
}
