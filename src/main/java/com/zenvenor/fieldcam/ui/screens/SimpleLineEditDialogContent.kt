/*
 * Renders the body of a single-line edit dialog: a text field bound to a caller-owned MutableState
 * and an optional neutral button taken from the session. Typing writes through
 * SimpleLineEditValueChange into that same state, so the caller reads the edited text from it
 * rather than from a return value. The placeholder and the button label both come from the
 * session.
 */
package com.zenvenor.fieldcam.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SimpleLineEditDialogContent(
    private val text: MutableState<String>,
    private val session: LineEditSession,
    private val onDismiss: () -> Unit,
) {
@Composable
operator fun invoke() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = text.value,
            onValueChange = SimpleLineEditValueChange(text),
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { SimpleLineEditPlaceholder(session) },
        )
        // The neutral button is shown only when both its label and its action are set
        session.neutralLabel?.takeIf { session.onNeutral != null }?.let {
            // Clicking runs SimpleLineEditNeutralAction, which is given onDismiss along with the
            // session.
            TextButton(onClick = SimpleLineEditNeutralAction(session, onDismiss)) {
                SimpleLineEditNeutralLabel(session)
            }
        }
    }
}
}
