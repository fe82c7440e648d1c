/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.k12.module.note;

class NoteStub {

}
