package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help;

import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.TaskInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Polls a vSphere task until it is no longer queued or running.
 */
public class TaskHelper {
   private static final Log logger = LogFactory.getLog(TaskHelper.class);

   /**
    * Sleeps two minutes before every check, so even a finished task costs at least one wait.
    * Returns true only when the task state is success; a task that ends with an error, or an
    * interrupt of the waiting thread, returns false.
    */
   public static boolean checkTaskStatus(Task task) {
      boolean result = false;
      do {
         logger.info("Task :  " + task.getInfo().getName() + " is still not completed");
         logger.info("Sleeping for 2 min");
         try {
            Thread.sleep(120000l);
         } catch (InterruptedException e) {

            // An interrupt ends the polling and keeps the thread's interrupt flag set.
            logger.debug("Thread inturrepted");
            Thread.currentThread().interrupt();
            break;
         }

         // The task is dereferenced here before the null test in the loop condition, so a null
         // task throws.
         if (task.getInfo()
            .getState()
            .name()
            .equalsIgnoreCase(TaskInfo.State.success.name())) {
            result = true;
            break;
         }
      } while (!(task == null) && (task.getInfo().getState() == TaskInfo.State.queued
            || task.getInfo().getState() == TaskInfo.State.running));

      if (result && task.getInfo()
         .getState()
         .name()
         .equalsIgnoreCase(TaskInfo.State.success.name()))
         result = true;

      return result;
   }

   /**
    * checkTaskStatus
    * 
    * @param task
    * @param milli
    *           milliseconds to sleep
    * @return
    */
   public static boolean checkTaskStatus(Task task, long milli) {

      boolean result = false;
      if (milli == 0l) {
         return checkTaskStatus(task);
      }

      do {
         logger.info("Task :  " + task.getInfo().getName() + " is still not completed");
         logger.info("Sleeping for " + milli + "milliseconds");
         try {
            Thread.sleep(milli);
         } catch (InterruptedException e) {

            logger.debug("Thread inturrepted");
            Thread.currentThread().interrupt();
            break;
         }

         if (task.getInfo()
            .getState()
            .name()
            .equalsIgnoreCase(TaskInfo.State.success.name())) {
            result = true;
            break;
         }
      } while (!(task == null) && (task.getInfo().getState() == TaskInfo.State.queued
            || task.getInfo().getState() == TaskInfo.State.running));

      if (result && task.getInfo()
         .getState()
         .name()
         .equalsIgnoreCase(TaskInfo.State.success.name()))
         result = true;

      return result;
   }
}
