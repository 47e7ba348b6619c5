/*
 * Keeps a phone-style entry spaced as groups of 3, 4 and the rest, so "12345678901" shows as "123
 * 4567 8901". For each edit, beforeTextChanged records in formatState whether characters are
 * added, removed or the whole text replaced, and predicts in cursorPosition where the caret
 * belongs. afterTextChanged then strips the spaces, rebuilds the groups, writes the text back and
 * places the caret. Offsets 4 and 9 sit just after the two spaces, so the prediction steps over
 * them. The watcher's own setText runs both callbacks again as a whole replacement before the
 * outer afterTextChanged sets the caret.
 */
package com.melvoza.greasy

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

class PhoneNumberFormatWatcher(text: AppCompatEditText):TextWatcher {
    val editText: EditText = text
    var cursorPosition = 0
    //0增加字符，1删除字符，2整段替换
    var formatState=0


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if(s.length==count && start==0 && count!=0){
            formatState=2
            if(cursorPosition==4 && after>4 ||
                cursorPosition==9 && after>9){
                cursorPosition+=1
            }

        }else{
            if(after==0){
                formatState=1
                //正在减少字符
                cursorPosition = start
                // Deleting the "4" in "123 4" starts at 4 and steps back to 3, and the rebuilt
                // "123" drops the space too.
                if(cursorPosition==4 && s.length>=4 ||
                    cursorPosition==9 && s.length>=9){
                    cursorPosition-=1
                }
            }else{
                formatState=0
                //正在增加字符
                cursorPosition = start + after
                if(cursorPosition==4 && s.length>=4 ||
                    cursorPosition==9 && s.length>=9){
                    cursorPosition+=1
                }
            }
        }



    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val originString=s.toString()
        val replaceString=originString.replace(" ","")
        val length=replaceString.length
        val formatBuilder =StringBuilder()
        when(formatState){
            // Typing a third character, e.g. "12" to "123", takes state 0 with cursorPosition 3
            // and becomes "123 "; the nested pass keeps 3, leaving the caret before the trailing
            // space.
            0->{
                if(length<3) return
                formatBuilder.append(replaceString.substring(0,3)+" ")
                if(length<7){
                    formatBuilder.append(replaceString.substring(3,length))
                }else{
                    formatBuilder.append(replaceString.substring(3,7)+" ")
                    formatBuilder.append(replaceString.substring(7,length))
                }
            }
            // The watcher's own setText comes back as state 2 with its spaces in place and is
            // left as it is; a pasted replacement without spaces is formatted.
            1, 2-> if(formatState==1 || !originString.contains(" ")) {
                if(length<=3){
                    formatBuilder.append(replaceString)
                } else if (length <= 7) {
                    formatBuilder.append(replaceString.substring(0,3)+" ")
                    formatBuilder.append(replaceString.substring(3,length))
                }else{
                    formatBuilder.append(replaceString.substring(0,3)+" ")
                    formatBuilder.append(replaceString.substring(3,7)+" ")
                    formatBuilder.append(replaceString.substring(7,length))
                }}
            else->{}
        }
        val newS = formatBuilder.toString()
        // setText re-runs this watcher as a whole-text replacement, which leaves it as it is. The
        // inequality check also stops further loops.
        if(newS.isNotEmpty()&& newS != originString){ editText.setText(newS)}
        if(length!=0){ editText.setSelection(minOf(cursorPosition, editText.length())) }
    }

}
