package com.dortedex.revcoll.utils.helpers

import com.kosalgeek.android.md5simply.MD5
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HashingHelper @Inject constructor() {

    fun md5(input: String?): String {
        return MD5.encrypt(input)
    }

    fun hashPassword(password: String): String {
        return md5(password)
    }
}
