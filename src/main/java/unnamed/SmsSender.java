/*
 * Runnable that sends one text SMS to the given number and waits while the send completes. It
 * first shows a sending dialog. On success it shows either a result-update dialog whose OK runs
 * ReloadCommand, or a buttonless waiting dialog while it starts the canvas wait countdown. Any
 * failure shows an error dialog whose OK runs ReturnCommand. An opened connection is closed
 * afterwards in every case.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
	private String message;
	private String number;
	
	
	public SmsSender (String message, String number) {
		this.message = message;
		this.number = number;
	}
	
	public final void run() {
		MessageConnection connection = null;
		String smsServer = "sms://" + number;
		System.out.println(">>>>>>>>: " + smsServer);
		try {
			GameCanvas2.showDialog("Chú ý", "Đang gửi tin nhắn...", null, null, null, null);
			connection = (MessageConnection)Connector.open(smsServer);
			TextMessage textMsg = (TextMessage)connection.newMessage("text");
			textMsg.setAddress(smsServer);
			System.out.println("Data gui di: |" + message + "|");
			System.out.println("Kich thuoc cua goi byte gui di la :" + message.length());
			textMsg.setPayloadText(message);
			connection.send(textMsg);

			// Messages containing the tag followed by " v2 a5" count as result updates; any other
			// message starts the reply countdown.
			if (message.indexOf(MessageHandler.TAG + " v" + 2 + " a5") >= 0) {
				GameCanvas2.showDialog("Chú ý", "Gửi tin nhắn cập nhật kết quả thành công, sẽ có tin nhắn gửi về cho bạn", "OK", null, new ReloadCommand(this), null);
			} else {
				GameCanvas2.hideDialog();
				GameCanvas2.showDialog("Chú ý", "Gửi tin nhắn thành công, vui lòng chờ tin phản hồi để trò chơi được bắt đầu...", null, null, null, null);
				// 20 * 120 = 2400 paint frames, counted down in paint before the timeout dialog
				// appears.
				GameCanvas2.waitCounter = 20 * 120;
			}
		}
		catch (Throwable err) {
			System.out.println("Send caught: ");
			err.printStackTrace();
			GameCanvas2.showDialog("Chú ý", "Không thể gửi được tin nhắn!", "OK", null, new ReturnCommand(this), null);
		} 
		
		// close the connection
		if (connection != null) {
			try {
				connection.close();
			} catch (IOException err) {
				System.out.println("Closing connection caught: ");
				err.printStackTrace();
			}
		}
	}
}
