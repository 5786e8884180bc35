package com.dravirex.data.model;

/**
 * A quiz unit (unit type 2, meta_quiz_unit).
 */
public class MetaQuizUnit extends MetaUnit {
}
