/*
 * Lets Gson deserialize JSON into LanguageDataModel by capturing its full type through TypeToken.
 */
package com.soldetia.mMonit.Utility

import com.soldetia.mMonit.Model.LanguageDataModel
import com.google.gson.reflect.TypeToken

class LanguageDataTypeToken : TypeToken<LanguageDataModel>()
